function c = test(a, b)
% TEST  The sum of a and b; a text input is read as a number.
    if ischar(a), a = str2double(a); end
    if ischar(b), b = str2double(b); end
    c = a + b;
end
