// Switches between the video and picture lists, selects their rows, and downloads the chosen
// files one after another (the server sends each file as an attachment).
(function () {
    var current = 'video';

    function list(name) {
        return document.getElementById('list-' + name);
    }

    function picks() {
        return list(current).querySelectorAll('input.pick');
    }

    function showTab(name) {
        ['video', 'image'].forEach(function (tab) {
            var link = document.getElementById('tab-' + tab);
            var chosen = tab === name;
            link.className = chosen ? 'tab selected' : 'tab';
            link.querySelector('img').src = link.getAttribute(chosen ? 'data-selected' : 'data-normal');
            list(tab).className = chosen ? 'list' : 'list hidden';
        });
        current = name;
        updateSelectButton();
    }

    function allPicked() {
        var boxes = picks();
        if (boxes.length === 0) {
            return false;
        }
        for (var i = 0; i < boxes.length; i++) {
            if (!boxes[i].checked) {
                return false;
            }
        }
        return true;
    }

    function updateSelectButton() {
        var button = document.getElementById('select-all');
        button.textContent = button.getAttribute(allPicked() ? 'data-unselect' : 'data-select');
    }

    function toggleAll() {
        var check = !allPicked();
        var boxes = picks();
        for (var i = 0; i < boxes.length; i++) {
            boxes[i].checked = check;
        }
        updateSelectButton();
    }

    function downloadSelected() {
        var urls = [];
        var boxes = picks();
        for (var i = 0; i < boxes.length; i++) {
            if (boxes[i].checked) {
                urls.push(boxes[i].value);
            }
        }
        urls.forEach(function (url, index) {
            setTimeout(function () {
                var frame = document.createElement('iframe');
                frame.style.display = 'none';
                frame.src = url;
                document.body.appendChild(frame);
            }, index * 1000);
        });
    }

    document.getElementById('tab-video').onclick = function () { showTab('video'); return false; };
    document.getElementById('tab-image').onclick = function () { showTab('image'); return false; };
    document.getElementById('select-all').onclick = toggleAll;
    document.getElementById('download').onclick = downloadSelected;
    document.addEventListener('change', function (event) {
        if (event.target.className === 'pick') {
            updateSelectButton();
        }
    });
    updateSelectButton();
})();
